/*
 * Holds one activity entry's title, image path and link, and derives from the image path the file
 * name used for a local copy. The server URI and local path stay empty strings until setImgUri and
 * setLocalImgPath are called.
 */
package tw.org.valsaro.list;

import tw.org.valsaro.config.ItemType;

public class ActivitiesItem implements Item{
	
	private String img_uri 			 = "";
	private String local_img_path 	 = "";
	
	private String img_file_name;

	public final String title;
	public final String ad_img;
	public final String link;
	
	public ActivitiesItem (String title, String ad_img, String link){
		this.title  = title;
		this.ad_img = ad_img;
		this.link 	= link;
		
		// The file name is everything after the last slash, so "img/a.png" gives "a.png"; with no
		// slash lastIndexOf returns -1 and the whole path is kept. A null ad_img throws here.
		this.img_file_name = ad_img.substring(ad_img.lastIndexOf("/")+1);
	}
	
	
	public void setImgUri(String server_uri){
		this.img_uri = server_uri + ad_img;
	}
	
	
	public void setLocalImgPath(String local_path){
		this.local_img_path = local_path + img_file_name;
	}
	
	
	public String getTitle(){
		return this.title;
	}
	
	
	public String getAdImg(){
		return this.ad_img;
	}
	
	
	public String getAdLink(){
		return this.link;
	}
	
	
	public String getImgFileName(){
		return this.img_file_name;
	}
	
	

	public String getImgUri(){
		return this.img_uri;
	}
	
	
	public String getLocalImgPath(){
		return this.local_img_path;
	}
	
	
	@Override
	public int getItemType(){
		// The same type that HeadEntryItem returns.
		return ItemType.ITEM_TYPE_ACT;
	}

}
