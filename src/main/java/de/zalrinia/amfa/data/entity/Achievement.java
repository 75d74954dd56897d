/*
 * Stored title type that adds no fields or columns to PeriodicPlayerTitle.
 */
package de.zalrinia.amfa.data.entity;

public class Achievement extends PeriodicPlayerTitle {

    public static class Column extends PeriodicPlayerTitle.Column {

    }

}
