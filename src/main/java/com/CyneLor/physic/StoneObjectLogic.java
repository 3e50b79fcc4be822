/*
 * Declares an empty class, with no fields or methods.
 */
package com.CyneLor.physic;

public class StoneObjectLogic {
}
