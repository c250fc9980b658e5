/*
 * Carries one entry of the feed's "Moreapps" array, which Gson fills from the keys Id, AppName,
 * AppLink and TLink. It is Parcelable, so it can travel in an Intent or Bundle. writeToParcel and
 * readFromParcel handle the fields in one fixed order, an int then three strings, and must be kept
 * in step. Unlike AudioModelClass, no setter here alters its value.
 */
package com.brabelor.migraineapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MoreAppsModelClass implements Parcelable {

	@SerializedName("Id")
	int id;
	@SerializedName("AppName")
	String strAppName;
	@SerializedName("AppLink")
	String strAppLink;
	@SerializedName("TLink")
	String strTLink;
	
	@Override
	public int describeContents() {
		return 0;
	}
	public MoreAppsModelClass(Parcel in) {
		readFromParcel(in);
	}

	public MoreAppsModelClass() {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(strAppName);
		dest.writeString(strAppLink);
		dest.writeString(strTLink);

	}

	/**
	 * Required by Parcelable; createFromParcel rebuilds an entry through the Parcel constructor.
	 */
	public static final Creator<MoreAppsModelClass> CREATOR = new Creator<MoreAppsModelClass>() {
		public MoreAppsModelClass createFromParcel(Parcel in) {
			return new MoreAppsModelClass(in);
		}

		public MoreAppsModelClass[] newArray(int size) {
			return new MoreAppsModelClass[size];
		}
	};

	private void readFromParcel(Parcel in) {
		id = in.readInt();
		strAppName = in.readString();
		strAppLink = in.readString();
		strTLink = in.readString();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStrAppName() {
		return strAppName;
	}

	public void setStrAppName(String strAppName) {
		this.strAppName = strAppName;
	}

	public String getStrAppLink() {
		return strAppLink;
	}

	public void setStrAppLink(String strAppLink) {
		this.strAppLink = strAppLink;
	}

	public String getStrTLink() {
		return strTLink;
	}

	public void setStrTLink(String strTLink) {
		this.strTLink = strTLink;
	}

	
}
