/*
 * Response listing message records. BaseMessageBox is Parcelable: writeToParcel writes Id, Type,
 * ModuleId, Contents, CreateTime, ContentId, FromUserId and ToUserId, and the Parcel constructor
 * reads them back in that order.
 */
package com.quararex.dna.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MessageBox extends BaseModel {
	public ArrayList<BaseMessageBox> ReturnObject;

	public static class BaseMessageBox implements Parcelable {
		public int Id, Type, ModuleId, ContentId, FromUserId, ToUserId;

		public String Contents, CreateTime;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Keep this sequence matched with the Parcel constructor; adding a field in only one
			// place makes every later field read from the wrong slot.
			dest.writeInt(Id);
			dest.writeInt(Type);
			dest.writeInt(ModuleId);
			dest.writeString(Contents);
			dest.writeString(CreateTime);
			dest.writeInt(ContentId);
			dest.writeInt(FromUserId);
			dest.writeInt(ToUserId);
		}
		
		public static final Creator<BaseMessageBox> CREATOR = new Creator<MessageBox.BaseMessageBox>() {
			
			@Override
			public BaseMessageBox[] newArray(int size) {
				return new BaseMessageBox[size];
			}
			
			@Override
			public BaseMessageBox createFromParcel(Parcel source) {
				return new BaseMessageBox(source);
			}
		};
		
		public BaseMessageBox(Parcel in) {
			Id = in.readInt();
			Type = in.readInt();
			ModuleId = in.readInt();
			Contents = in.readString();
			CreateTime = in.readString();
			ContentId = in.readInt();
			FromUserId = in.readInt();
			ToUserId = in.readInt();
		}
	}
}
