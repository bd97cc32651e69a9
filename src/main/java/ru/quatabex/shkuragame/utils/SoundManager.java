/*
 * Declares an empty class with no fields or methods.
 */
package ru.quatabex.shkuragame.utils;

public class SoundManager {
}
