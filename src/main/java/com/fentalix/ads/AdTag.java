/*
 * Empty marker interface with no members.
 */
package com.fentalix.ads;

public interface AdTag {
}
