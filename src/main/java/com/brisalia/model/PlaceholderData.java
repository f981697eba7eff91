/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.brisalia.model;

public class PlaceholderData {

}
