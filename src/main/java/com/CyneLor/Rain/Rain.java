/*
 * Declares an empty public class with no fields or behaviour.
 */
package com.CyneLor.Rain;

public class Rain {
}
