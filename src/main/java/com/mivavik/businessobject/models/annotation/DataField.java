package com.mivavik.businessobject.models.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field as a column; read by reflection at runtime, so the retention must stay
 * RUNTIME and the target FIELD.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {

    /**
     * Used to tell database not to update the column during update
     *
     * @return <code>true</code> to skip update else <code>false</code>.
     */
    boolean skipUpdate() default false;

    /**
     * Used to tell about field is primary key of table or not
     *
     * @return <code>true</code> if field is primary key else <code>false</code>
     */
    boolean isPrimaryKey() default false;

    /**
     * IF Id is can be created on client then specify what type of id.
     *
     * @return <code>ID_TYPE_CLIENT</code> or <code>ID_TYPE_SERVER</code> or <code>ID_TYPE_NONE</code>
     */
    int uniqueIdType() default ID_TYPE_NONE;

    /**
     * Return <code>true</code> if field is required to specify default value
     *
     * @return <code>true</code> if required else <code>false</code>
     */
    boolean isDefaultValueRequired() default false;

    /**************************************************************************
     **************************** ID Types Constants **************************
     **************************************************************************/

    int ID_TYPE_NONE = 0;
    /**
     * Only these three values are meant for uniqueIdType; NONE is the default when the attribute
     * is omitted.
     */
    int ID_TYPE_SERVER = 1;
    int ID_TYPE_CLIENT = 2;

}
