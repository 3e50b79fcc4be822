/*
 * Declares no methods; it only types the listeners that MapHandler stores per layer name.
 */
package com.CyneLor.mapservice;

public interface IMapChangeListener
{
}
