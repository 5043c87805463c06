/*
 * Response listing friend entries, plus helpers that build it from an org.json object.
 * BaseFriendInfo is Parcelable: it writes UserId, then FUser through Java serialization, then
 * Status, and its creator reads them in the same order. BaseFuser and BaseCharacter are
 * Serializable so that the nested user and its character list can pass through writeSerializable.
 */
package com.quararex.dna.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class FriendInfoModel extends BaseModel {
	public ArrayList<BaseFriendInfo> ReturnObject;

	public static class BaseFriendInfo implements Parcelable {
		public int UserId, Status;
		public BaseFuser FUser;

		public BaseFriendInfo() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(UserId);
			// ArrayList is Serializable, and so is each BaseCharacter, so the whole user object
			// graph can be written.
			dest.writeSerializable(FUser);
			dest.writeInt(Status);
		}

		public static final Creator<BaseFriendInfo> CREATOR = new Creator<FriendInfoModel.BaseFriendInfo>() {

			@Override
			public BaseFriendInfo[] newArray(int size) {
				return new BaseFriendInfo[size];
			}

			@Override
			public BaseFriendInfo createFromParcel(Parcel source) {
				// Reads must follow the order of writeToParcel exactly (int, serializable, int);
				// swapping any two would assign values to the wrong fields.
				BaseFriendInfo baseAddress = new BaseFriendInfo();
				baseAddress.UserId = source.readInt();
				baseAddress.FUser = (BaseFuser) source.readSerializable();
				baseAddress.Status = source.readInt();
				return baseAddress;
			}
		};
	}

	public static class BaseFuser implements Serializable {
		private static final long serialVersionUID = -8126556049971478740L;
		public int UserId, Gender, IsV;
		public String HeadImage, NickName, Age, Address1, Address2;
		public ArrayList<BaseCharacter> Characters;
	}

	public static class BaseCharacter implements Serializable {
		private static final long serialVersionUID = 4291933500630869730L;
		public long CharacterId;
		public String CharacterName;
		public int WorldId;
		public String WorldName;
		public int PartitionId;
		public String PartitionName;
		public String JobName;
		public String SndaId;
		public int obCode;
		public int CharacterJobLevel;
	}

	/**
	 * Same result as parseFriendInfoFromJson, typed as BaseModel.
	 */
	public static BaseModel parseAddressFromJson(JSONObject jsonObject) {
		return parseFriendInfoFromJson(jsonObject);
	}

	public static FriendInfoModel parseFriendInfoFromJson(
			JSONObject jsonObject) {
		FriendInfoModel friendInfoModel = null;
		try {
			Gson gson = new Gson();
			// A null jsonObject throws here and is caught as well, so the method returns null.
			String tResultString = jsonObject.toString();
			friendInfoModel = gson.fromJson(tResultString, FriendInfoModel.class);
		} catch (Exception e1) {
			// Errors are only printed; callers receive null.
			e1.printStackTrace();
		}
		return friendInfoModel;
	}

}
