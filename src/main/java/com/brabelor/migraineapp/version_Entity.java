package com.brabelor.migraineapp;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the "Version" array: the feed's version number.
 */
public class version_Entity {

	@SerializedName("Version")
	float version;
}
