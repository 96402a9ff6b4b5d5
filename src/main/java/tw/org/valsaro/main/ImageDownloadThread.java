/*
 * Fetches images for a list of items on a background thread, skipping any that are already cached.
 * run casts each item to the class that matches itemType, so the list must hold only that class or
 * a ClassCastException ends the thread. Each file path is checked to stay inside its target folder
 * before any cache check or network fetch.
 */
package tw.org.valsaro.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tw.org.valsaro.config.ItemType;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.image.AsyncImageFileLoader;
import tw.org.valsaro.list.ActivitiesItem;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.EntryItem;
import tw.org.valsaro.list.Item;

/**
 * Downloads list images into a folder chosen by itemType: ads, activities or documents; any other
 * ItemType does nothing.
 */
public class ImageDownloadThread extends Thread {
	
	private int itemType;
	private ArrayList<Item> list;
	
	public ImageDownloadThread(int itemType, ArrayList<Item> list) {
		super();
		this.list = list;
		this.itemType = itemType;
	}

	@Override
	public void run() {
		switch (itemType) {
		case ItemType.ITEM_TYPE_AD:	//廣告列表
			for (int i = 0; i < list.size(); i++) {
				AdvertisementItem ai = (AdvertisementItem) list.get(i);
				downloadImage(AppSetting.DEFAULT_AD_PATH, ai.getImgFileName(), ai.getImgUri());
			}
			break;
		case ItemType.ITEM_TYPE_ACT:	// 活動列表
			for (int i = 0; i < list.size(); i++) {
				ActivitiesItem aci = (ActivitiesItem) list.get(i);
				downloadImage(AppSetting.DEFAULT_ACT_PATH, aci.getImgFileName(), aci.getImgUri());
			}
			break;
		case ItemType.ITEM_TYPE_ENTRY:	//文件列表 (縮圖, AD-Cover)
			for (int i = 0; i < list.size(); i++) {
				EntryItem ei = (EntryItem) list.get(i);
				// A thumbnail is fetched only when the entry names one. The cover below needs both
				// a named cover and a headline entry.
				if (!ei.getDocImg().equals(AppSetting.NONE)) {
					downloadImage(AppSetting.DEFAULT_THUMB_PATH, ei.getImgFileName(), ei.getImgUri());
				}
				if (!ei.getDocImgCover().equals(AppSetting.NONE) && ei.isHeadLine()) {
					downloadImage(AppSetting.DEFAULT_COVER_PATH, ei.getImgCoverFileName(), ei.getImgCoverUri());
				}
			}
			break;
		default:
			break;
		}
	}
	
	private void downloadImage(String imgPath, String imgName, String imgUri){
		// Rejects names that escape the folder, such as "../a.png". An IOException while resolving
		// the path also counts as outside.
		if(!isInsideFolder(imgPath, imgPath + imgName)){
			return;
		}
		AsyncImageFileLoader imgLoader = new AsyncImageFileLoader();
		// A new loader is made for each image, and the network is used only when the file isn't
		// already in imgPath.
		if(imgLoader.checkImageCache(imgPath, imgName) == false){
			imgLoader.getUrlImage(imgUri, imgPath, imgName);
		}
	}

	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
}
