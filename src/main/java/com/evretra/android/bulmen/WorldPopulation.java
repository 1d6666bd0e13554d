package com.evretra.android.bulmen;

/**
 * Only used as the element type of lists that are never filled.
 */
public class WorldPopulation {

}
