/*
 * Builds arrays of local image paths from item lists and prunes a directory down to them. The
 * three get methods collect the paths to keep, and imageChecker deletes each file in a folder
 * whose full path is not among them. Each getter casts every list element to one concrete item
 * type, so a list that mixes types fails with a ClassCastException.
 */
package tw.org.valsaro.main;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.EntryItem;
import tw.org.valsaro.list.Item;

public class LocalFileChecker {
	
	public LocalFileChecker(){
		
	}
	
	public String[] getDocumentList(ArrayList<Item> list){
		String[] localList = new String[list.size()];
		for (int i=0;i<list.size();i++) {		
			EntryItem eii = (EntryItem) list.get(i);
			localList[i] = eii.getLocalImgPath();
		}
		return localList;
	}

	public String[] getAdvertisementsList(ArrayList<Item> list){
		String[] localList = new String[list.size()];
		for (int i=0;i<list.size();i++) {
			AdvertisementItem aii = (AdvertisementItem) list.get(i);
			localList[i] = aii.getLocalImgPath();
		}
		return localList;
	}

	/**
	 * Counts headline entries first so the result can be sized exactly, then fills it in list
	 * order. For example, five entries of which two are headlines give an array of length two.
	 */
	public String[] getCoverList(ArrayList<Item> list){
		String[] localList = new String[list.size()];
		
		int headline_counter=0;
		int i;
		for (i=0;i<list.size();i++) {
			EntryItem eii = (EntryItem) list.get(i);
			if(eii.isHeadLine()){
				headline_counter ++;
			}
		}
		localList = new String[headline_counter];
		headline_counter=0;
		for (i=0;i<list.size();i++) {
			EntryItem eii = (EntryItem) list.get(i);
			if(eii.isHeadLine()){
				localList[headline_counter++] = eii.getLocalImgCoverPath();
			}
		}
		
		return localList;
	}
	
	// Deletes every file in the given directory whose path is not in the list
	public void imageChecker(String[] list, String path){
		
		// path is joined to each file name with no separator added, so it must end with one for
		// the joined paths to equal entries in list.
		File imgChecker = new File(path);
		String[] fileList = imgChecker.list();
		for(int i=0;i<fileList.length;i++){
			String imgPath = path+fileList[i];
			File imgFile = new File(imgPath);
			Log.v(AppSetting.TAG_LOCAL_FILE,"Image: "+imgPath);
			if(isImageInList(imgPath,list)){
				Log.v(AppSetting.TAG_LOCAL_FILE,"in List: "+"true");
			}else{
				Log.v(AppSetting.TAG_LOCAL_FILE,"in List: "+"false");
				imgFile.delete();
			}
			
			
		}
		
	}
	
	/**
	 * A linear scan that needs an exact, case-sensitive string match and stops at the first hit.
	 */
	private boolean isImageInList(String img,String[] list){
		boolean inList=false;
		for (int i=0;i<list.length;i++){
			if(img.compareTo(list[i])==0){
				inList=true;
				break;
			}
		}
		return inList;
	}
	
}
