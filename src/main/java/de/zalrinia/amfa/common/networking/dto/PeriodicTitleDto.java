/*
 * Package-private holder for a title with its id and a years string.
 */
package de.zalrinia.amfa.common.networking.dto;

class PeriodicTitleDto {

    public int id;
    public String title;
    public String years;

}
