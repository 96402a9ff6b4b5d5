package tw.org.valsaro.list;

import tw.org.valsaro.config.ItemType;

/**
 * List entry of type 3. It holds two images, one for the list and one cover, each with a file
 * name, a server uri and a local path.
 */
public class EntryItem implements Item{
	
	private int doc_id = 0;
	private int order = 0;

	public final String category;
	public final String title;
	public final String doc_name;
	/**
	 * Public and reassignable, but doc_img_file_name is derived only in the constructor. A later
	 * reassignment changes the uri only if setImgUri runs again, and never changes the file name.
	 */
	public String doc_img = "";
	private String doc_img_file_name = "";
	private String doc_img_uri = "";
	private String local_img_path = "";
	
	public String doc_img_cover = "";
	private String doc_img_cover_file_name = "";
	private String doc_img_cover_uri = "";
	private String local_img_cover_path = "";

	private boolean isHeadLine;
	/**
	 * Stays false until setReadStatus is called.
	 */
	private boolean isReaded;

	
	/**
	 * Entry item. Used for constructing the entry list items.
	 * 
	 * @param doc_id
	 * 			Document ID.
	 * @param category
	 * 			Document category.
	 * @param title
	 * 			Document title.
	 * @param doc_name
	 * 			Document file name.
	 * @param doc_img
	 * 			Document image name(the image shows in the list).
	 * @param doc_img_cover
	 * 			Document cover image name(the image shows in the Document).
	 * @param is_head_line
	 * 			If this document is shown in the head view; greater than 0 means true.
	 * @param order
	 * 			The order of this entry.
	 **/
	public EntryItem(int doc_id, String category, String title, String doc_name, String doc_img, String doc_img_cover, int is_head_line, int order){
		this.doc_id = doc_id;
		this.order = order;
		this.category = category;
		this.title = title;
		this.doc_name = doc_name;
		
		this.doc_img = doc_img;
		// Keeps the text after the last '/'. A null doc_img or doc_img_cover throws here.
		this.doc_img_file_name = doc_img.substring(doc_img.lastIndexOf("/")+1);

		this.doc_img_cover = doc_img_cover;
		this.doc_img_cover_file_name = doc_img_cover.substring(doc_img_cover.lastIndexOf("/")+1);
		
		// Only positive values mark a headline; zero and negatives do not.
		if(is_head_line > 0)
			this.isHeadLine = true;
		else
			this.isHeadLine = false;
	}
	
	
	/**
	 * Set the uri of the image that shows in the document list.
	 * 
	 * @param server_uri
	 * 			Server url.
	 **/
	public void setImgUri(String server_uri){
		// The uri joins the server with the full doc_img, while the local path uses only the file
		// name, so local images sit in one flat directory. Both stay "" until their setters run.
		this.doc_img_uri = server_uri + doc_img;
	}
	
	
	/**
	 * Set the uri of the image that shows in the document.
	 * 
	 * @param server_uri
	 * 			Server url.
	 **/
	public void setImgCoverUri(String server_uri){
		this.doc_img_cover_uri = server_uri + doc_img_cover;
	}
	
	
	/**
	 * Set the local path of the image which shows in the list.
	 * 
	 * @param local_path
	 * 			Local path of the images.
	 **/
	public void setLocalImgPath(String local_path){
		this.local_img_path = local_path + doc_img_file_name;
	}
	

	/**
	 * Set the local path of the image which shows in the document.
	 * 
	 * @param local_path
	 * 			Local path of the images.
	 **/
	public void setLocalImgCoverPath(String local_path){
		this.local_img_cover_path = local_path + doc_img_cover_file_name;
	}
	
	
	/**
	 * Set the read status of the entry.
	 * 
	 * @param is_readed
	 * 			Set true if its already readed, otherwise set false.
	 **/
	public void setReadStatus(boolean is_readed){
		this.isReaded = is_readed;
	}

	
	/**
	 * Get the document id.
	 * 
	 * @return doc_id
	 * 			Document ID in int.
	 **/
	public int getDocID(){
		return this.doc_id;
	}
	
	
	/**
	 * Get the entry order.
	 * 
	 * @return order
	 * 			Order of the entry.
	 **/
	public int getOrder(){
		return this.order;
	}

	
	@Override
	public int getItemType() {
		return ItemType.ITEM_TYPE_ENTRY;
	}
	
	
	/**
	 * Get the document category.
	 * 
	 * @return category
	 * 			Document category in String.
	 **/
	public String getCategory(){
		// These getters return trimmed copies, while the public fields keep the untrimmed values.
		return this.category.trim();
	}


	/**
	 * Get the document title.
	 * 
	 * @return title
	 * 			Document title in String.
	 **/
	public String getTitle(){
		return this.title.trim();
	}


	/**
	 * Get the document file name.
	 * 
	 * @return doc_name
	 * 			Document file name in String.
	 **/
	public String getDocName(){
		return this.doc_name.trim();
	}


	/**
	 * Get the document image file name.
	 * 
	 * @return doc_img
	 * 			Document image file name in String.
	 **/
	public String getDocImg(){
		return this.doc_img.trim();
	}

	
	/**
	 * Get the document cover image file name.
	 * 
	 * @return doc_img_cover
	 * 			Document cover image file name in String.
	 **/
	public String getDocImgCover(){
		return this.doc_img_cover.trim();
	}

	
	/**
	 * Get the document image file name(showed in the list).
	 * 
	 * @return doc_img_file_name
	 * 			Document image file name in String.
	 **/
	public String getImgFileName(){
		return this.doc_img_file_name.trim();
	}
	
	/**
	 * Get the document image file's uri(showed in the list). 
	 * 
	 * @return doc_img_uri
	 * 			Document image uri in String.
	 **/
	public String getImgUri(){
		return this.doc_img_uri.trim();
	}
	
	
	/**
	 * Get the document image's local path(showed in the list). 
	 * 
	 * @return local_img_path
	 * 			Document image's local path in String.
	 **/
	public String getLocalImgPath(){
		return this.local_img_path.trim();
	}
	

	/**
	 * Get the document image file name(showed in the document).
	 * 
	 * @return doc_img_cover_file_name
	 * 			Document image file name in String.
	 **/
	public String getImgCoverFileName(){
		return this.doc_img_cover_file_name.trim();
	}
	
	
	/**
	 * Get the document image file's uri(showed in the document). 
	 * 
	 * @return doc_img_cover_uri
	 * 			Document image's uri in String.
	 **/
	public String getImgCoverUri(){
		return this.doc_img_cover_uri.trim();
	}
	
	
	/**
	 * Get the document image's local path(showed in the document). 
	 * 
	 * @return local_img_cover_path
	 * 			Document image's local path in String.
	 **/
	public String getLocalImgCoverPath(){
		return this.local_img_cover_path.trim();
	}
	
	
	/**
	 * Is this entry a head line entry or not.
	 * 
	 * @return isHeadLine
	 * 			True if this entry is a head line entry.
	 **/
	public boolean isHeadLine(){
		return this.isHeadLine;
	}	

	
	/**
	 * Check if the entry is readed or not.
	 * 
	 * @return isReaded
	 * 			True if the entry is already readed.
	 **/
	public boolean isReaded(){
		return this.isReaded;
	}	
	
}
