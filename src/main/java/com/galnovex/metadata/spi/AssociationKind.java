/*
 * Four association kinds; getInstance(i) returns values()[i], so 0 gives Relation, 3 gives
 * Realized, and any other index throws ArrayIndexOutOfBoundsException.
 */
package com.galnovex.metadata.spi;

public enum AssociationKind {
    Relation,
    Composite,
    Dependency,
    Realized;

    public static AssociationKind getInstance(int i) {
        return values()[i];
    }
}
