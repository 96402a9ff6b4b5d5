/*
 * Holds a head-line document: id, category, title, document name and cover image data. Its display
 * size is scaled from a 480 by 300 base to the given width. Unlike the entry classes, the cover
 * file name and local path are passed in ready-made rather than cut from the image path. The cover
 * URI stays empty until setImgCoverUri is called.
 */
package tw.org.valsaro.list;

import tw.org.valsaro.config.ItemType;

public class HeadEntryItem implements Item{
	
	private int doc_id;

	private final String category;
	private final String title;
	private final String doc_name;

	private String doc_img_cover 			 = "";
	private String doc_img_cover_file_name =  "";
	private String doc_img_cover_uri 		 = "";
	private String local_img_cover_path 	 = "";
		
	private int displayWidth = 0;
	private int displayHeight = 0;
	
	private float baseWidth = 480;
	private float baseHeight = 300;
	private float rate = 0;
	
	
	public HeadEntryItem (int doc_id, String category, String title, String doc_name, String doc_img_cover, String doc_img_cover_file_name, String local_img_cover_path, int dWidth){
		this.doc_id =doc_id;
		this.category = category;
		this.title = title;
		this.doc_name = doc_name;
		this.doc_img_cover = doc_img_cover;
		this.doc_img_cover_file_name = doc_img_cover_file_name;
		this.local_img_cover_path = local_img_cover_path;
		
		this.displayWidth = dWidth;
		this.rate = this.displayWidth / this.baseWidth;
		// Float division keeps the 480:300 ratio. For example dWidth 720 gives rate 1.5 and height
		// 300 * 1.5 = 450; any fraction is truncated by the int cast.
		this.displayHeight = (int)(this.baseHeight * this.rate);
	}
	
	
	public void setImgCoverUri(String server_uri){
		this.doc_img_cover_uri = server_uri + doc_img_cover;
	}
	
	
	/**
	 * Replaces the local path given to the constructor with the directory plus the stored cover
	 * file name.
	 */
	public void setLocalImgCoverPath(String local_path){
		this.local_img_cover_path = local_path + doc_img_cover_file_name;
	}
	

	public int getDocID(){
		return this.doc_id;
	}
	
	
	public String getCategory(){
		return this.category;
	}


	public String getTitle(){
		return this.title;
	}
	

	public String getDocName(){
		return this.doc_name;
	}

	
	public String getDocImgCover(){
		return this.doc_img_cover;
	}
	
	
	public String getImgCoverFileName(){
		return this.doc_img_cover_file_name;
	}
	
	
	public String getImgCoverUri(){
		return this.doc_img_cover_uri;
	}
	
	
	public String getLocalImgCoverPath(){
		return this.local_img_cover_path;
	}
	
	
	public int getDisplayWidth(){
		return this.displayWidth;
	}
	
	
	public int getDisplayHeight(){
		return this.displayHeight;
	}
	
	
	@Override
	public int getItemType() {
		// The same type that ActivitiesItem returns.
		return ItemType.ITEM_TYPE_ACT;
	}
	
	
	

}
