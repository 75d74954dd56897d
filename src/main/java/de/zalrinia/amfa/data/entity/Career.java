/*
 * Marks a periodic player title as a career record, reusing every column name its parent defines.
 */
package de.zalrinia.amfa.data.entity;

public class Career extends PeriodicPlayerTitle {

    public static class Column extends PeriodicPlayerTitle.Column {
        
    }

}
