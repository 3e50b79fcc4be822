/*
 * Declares an empty class in the collision package, with no fields or methods.
 */
package com.CyneLor.collision;

public class CollisionDetection
{
}
