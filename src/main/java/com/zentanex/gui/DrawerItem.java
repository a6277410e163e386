/*
 * Holds the data for one navigation-drawer row, which DrawerMenu builds and DrawerMenuAdapter
 * renders. Several fields are package-private and read directly by the adapter.
 */
package com.zentanex.gui;

import android.content.Context;

import com.zentanex.utils.Other;

public class DrawerItem {
	/**
	 * Selects the adapter's rendering branch: 101 overlay header, 2 spinner, 3 radio group, 4 icon
	 * plus text.
	 */
	int mType = 0;
	/**
	 * Row layout to inflate. The adapter also stores it as the view tag to decide whether a
	 * recycled view can be reused.
	 */
	int mLayoutRI = 0;
	int mItemLayoutRI = 0;
	int mStringArrayRI = 0;
	int mIcoRI = 0;
	char mIcoChar = 'Q';
	String mTitle;
	String itemName;
	/**
	 * Becomes the row's view id, which DrawerMenu.onItemClick switches on. -1 means the list
	 * position is used instead.
	 */
	int customId;
	
	public DrawerItem(int inType, int inLayoutRI, int inCustomId) {
		mType = inType;
		mLayoutRI = inLayoutRI;
		customId = inCustomId;
	}
	
	public int getType() {
		return mType;
	}
	
	public void setStringArrayRI(int inStringArrayRI) {
		mStringArrayRI = inStringArrayRI;
	}
	public int getStringArrayRI() {
		return mStringArrayRI;
	}

	public void setItemLayoutRI(int inItemLayoutRI) {
		mItemLayoutRI = inItemLayoutRI;
	}
	public int getItemLayoutRI() {
		return mItemLayoutRI;
	}

	public void setTitle(Context context, int titleRI) {
		setTitle(Other.getStringFromRI(context, titleRI));
	}
	
	public void setTitle(String title) {
		mTitle = title;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setIcoRI(int icoRI) {
		mIcoRI = icoRI;
	}

	public int getIcoRI() {
		return mIcoRI;
	}
	public void setIcoChar(char icoChar) {
		mIcoChar = icoChar;
	}

	/**
	 * The char is returned widened to int.
	 */
	public int getIcoChar() {
		return mIcoChar;
	}
	
	public void setImgResID(int imgResID) {
		this.imgResID = imgResID;
	}

	public int getImgResID() {
		return imgResID;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
    int imgResID;
}
