/*
 * Describes one advertisement (id, title, image path, link) and sizes it for display. The width is
 * the given screen width, and the height is scaled from a 720 by 135 base so the banner keeps that
 * aspect ratio. Image URI and local path are empty until their setters run.
 */
package tw.org.valsaro.list;

import tw.org.valsaro.config.ItemType;

public class AdvertisementItem implements Item{
	
	private String img_uri 			 = "";
	private String local_img_path 	 = "";
	
	private String img_file_name;

	private int ad_id;
	private String title;
	private String ad_img;
	private String link;
	
	private int displayWidth  = 0;
	private int displayHeight = 0;
	
	private float baseWidth   = 720;
	private float baseHeight  = 135;
	private float rate  	  = 0;
	
	
	
	public AdvertisementItem (int ad_id, String title, String ad_img, String link, int dWidth){
		this.ad_id  = ad_id;
		this.title  = title;
		this.ad_img = ad_img;	
		this.link 	= link;
		
		this.img_file_name = ad_img.substring(ad_img.lastIndexOf("/")+1);
		
		this.displayWidth  = dWidth;
		// baseWidth is a float, so this is float division. For example dWidth 1080 gives rate 1.5,
		// and the height is 135 * 1.5 = 202.5, which the int cast truncates to 202. A width of 0
		// gives height 0.
		this.rate = this.displayWidth / this.baseWidth;
		this.displayHeight = (int) (baseHeight * this.rate);
	}
	
	
	public void setImgUri(String server_uri){
		this.img_uri = server_uri + ad_img;
	}
	
	
	public void setLocalImgPath(String local_path){
		this.local_img_path = local_path + img_file_name;
	}
	
	
	public int getAdID(){
		return this.ad_id;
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
	
	
	public int getDisplayWidth(){
		return this.displayWidth;
	}
	
	
	public int getDisplayHeight(){
		return this.displayHeight;
	}
	
	
	@Override	
	public int getItemType() {
		return ItemType.ITEM_TYPE_AD;
	}
	
	
	
	

}
