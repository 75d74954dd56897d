/*
 * Abstract entity base whose setId override only delegates to Entity.
 */
package de.zalrinia.amfa.data.entity;

import de.zalrinia.xrandroid.data.entity.Entity;

public abstract class BaseEntity extends Entity {

    @Override
    public void setId(Long id) {
        super.setId(id);
    }
}
