/*
 * Holds the three top-level arrays of the JSON feed as Gson maps them: "Audio" into the audio
 * list, "Moreapps" into the more-apps list and "Version" into the version list. ParserHelper fills
 * the first two when loading tracks and reads only the third when checking for a newer feed. A
 * list absent from the JSON stays null.
 */
package com.brabelor.migraineapp;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AudioContainer {
	
	@SerializedName("Audio")
	ArrayList<AudioModelClass> Audio_List;
	@SerializedName("Moreapps")
	ArrayList<MoreAppsModelClass> More_Apps;

	@SerializedName("Version")
	ArrayList<version_Entity> Version_List;
	
	public  AudioContainer() {
	}

	public ArrayList<MoreAppsModelClass> getMore_Apps() {
		return More_Apps;
	}

	public void setMore_Apps(ArrayList<MoreAppsModelClass> more_Apps) {
		More_Apps = more_Apps;
	}

	public ArrayList<version_Entity> getVersion_List() {
		return Version_List;
	}

	public void setVersion_List(ArrayList<version_Entity> version_List) {
		Version_List = version_List;
	}

	public ArrayList<AudioModelClass> getAudio_List() {
		return Audio_List;
	}

	public void setAudio_List(ArrayList<AudioModelClass> audio_List) {
		Audio_List = audio_List;
	}
	

}
