/*
 * Declares an empty class with no fields or methods.
 */
package com.teltenex.couldwifi.wifiadmin;

public class WifiConfigurationOrder {
}
