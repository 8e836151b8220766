/*
 * Declares an empty interface with no members, so it can serve only as a type tag.
 */
package com.obraren.sceneadsdk.adcore.global;

public interface MarkerInterface
{
}
