/*
 * Adapts a list of Item objects to a ListView, building each row in getView from the item's type:
 * an advertisement banner, an activity cover with a title, a section header that takes no list
 * clicks, or an entry with text and an optional icon. Images come through an AsyncImageFileLoader.
 * Each ImageView is tagged with its image path, and a bitmap returned at once is shown
 * immediately. When loading finishes later, the loader's callback finds the view by that tag
 * through the ListView given to the constructor. The item list is held by reference, so getCount
 * and getView see changes to it the next time the list redraws.
 */
package tw.org.valsaro.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import tw.org.valsaro.config.ItemType;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.image.AsyncImageFileLoader;
import tw.org.valsaro.image.GetWebImg;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.EntryItem;
import tw.org.valsaro.list.HeadEntryItem;
import tw.org.valsaro.list.Item;
import tw.org.valsaro.list.SectionItem;

public class SimpleListAdapter extends BaseAdapter
{
	 private Bitmap loadingIcon;
	 private GetWebImg loadPic;
	 private Handler h;

	 private static final String url = "http://cdn.example/documents/img/news_img_01.png";
	 private LayoutInflater mInflater;
	 private Context ctx;
	 private ArrayList<Item> items;	
	 private String[] list_title;
	 private AsyncImageFileLoader asyncImageFileLoader;

	 private String[] list_img_name;
	 private ListView mListView;
	 /**
	  * Reassigned on every getView call and used only within that call, so it carries no row state
	  * from one call to the next.
	  */
	 private ViewHolder holder;
	  
	 public SimpleListAdapter(Context c, ListView view, ArrayList<Item> items)
	 {
		// The ListView is kept so image callbacks can look up an ImageView by its path tag after
		// loading ends.
		mListView = view;
		mInflater = LayoutInflater.from(c);
		ctx = c;
		// The list is stored, not copied, so getCount and getView read the caller's list directly.
		this.items = items;
		
		asyncImageFileLoader = new AsyncImageFileLoader();
	 }
	
	
	public void setTitleList(String[] list)
	{
		list_title = list;
	}
	
	public void setImgNameList(String[] list)
	{
		list_img_name = list;
	}
	
	
	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{								
		// Returns null and 0 for every position, so item data has to be read from the list given
		// to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A holder is taken from a recycled view here, but every matched case below inflates a new
		// view and creates a new holder, replacing both.
		if(convertView == null)
    	{          
           holder = new ViewHolder();                
        	
        }else
        {
           holder = (ViewHolder) convertView.getTag();                
        }

		// A position beyond the list throws from get. A null item or an unmatched type returns
		// convertView as passed, which is null for a row shown for the first time.
		Item it = items.get(position);	
		
		if(it != null)
		{
			switch(it.getItemType())
			{
			
				case ItemType.ITEM_TYPE_AD:
				{	
					AdvertisementItem ai = (AdvertisementItem)it;
					 
					holder = new ViewHolder();     
					
					convertView = mInflater.inflate(R.layout.ddm_list_item_advertisement, null); 
                	holder.item_banner = (ImageView)convertView.findViewById(R.id.ad_banner);
            
                	convertView.setTag(holder);
                	
                	// Tagging the banner with its path lets the callback match a loaded file to
                	// this view. A row rebuilt for another item carries a different tag, so a late
                	// bitmap is not drawn into it.
                	holder.item_banner.setTag(ai.getLocalImgPath());
                		
                		// A non-null return value is set on the banner at once. The callback later
                		// receives the bitmap and its path, skips null bitmaps, and skips paths
                		// whose tagged view is no longer found in the list.
                		Bitmap cachedBitmap_ad = asyncImageFileLoader.loadBitmap(ai.getLocalImgPath(), 720, 135, new AsyncImageFileLoader.ImageCallback() {
                			  // Set the loaded image only if its view is still in the list
                			  @Override
                			  public void imageCallback(Bitmap imageBitmap, String imageFile) {
    							if (imageBitmap != null) {
    								ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageFile);
    								if (imageViewByTag != null) {
    									imageViewByTag.setImageBitmap(imageBitmap);
    								}
    							}
                			  }});
                		if (cachedBitmap_ad != null) {
                			holder.item_banner.setImageBitmap(cachedBitmap_ad);
                		}
                		
                		holder.item_banner.setVisibility(View.VISIBLE);
                	
                	// The banner's size comes from the item's display width and height, replacing
                	// whatever size the layout gave it.
                	holder.item_banner.getLayoutParams().width = ai.getDisplayWidth();
                	holder.item_banner.getLayoutParams().height = ai.getDisplayHeight();
				}
				break;
				case ItemType.ITEM_TYPE_ACT:
				{
					HeadEntryItem hei = (HeadEntryItem)it;
					
					 
					holder = new ViewHolder();     
					
					convertView = mInflater.inflate(R.layout.ddm_list_item_activities, null); 
					
					holder.item_act_banner = (ImageView)convertView.findViewById(R.id.title_image);
					holder.item_content = (TextView)convertView.findViewById(R.id.title_text);
            
                	convertView.setTag(holder);
                	
                	// Follows the same tag-and-load steps as the advertisement banner, passing
                	// 1080 and 675 to the loader along with the cover path.
                	holder.item_act_banner.setTag(hei.getLocalImgCoverPath());
                		
                		Bitmap cachedBitmap_act = asyncImageFileLoader.loadBitmap(hei.getLocalImgCoverPath(), 1080, 675, new AsyncImageFileLoader.ImageCallback() {
                			  // Set the loaded image only if its view is still in the list
                			  @Override
                			  public void imageCallback(Bitmap imageBitmap, String imageFile) {
    							if (imageBitmap != null) {
    								ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageFile);
    								if (imageViewByTag != null) {
    									imageViewByTag.setImageBitmap(imageBitmap);
    								}
    							}
                			  }});
                		if (cachedBitmap_act != null) {
                			holder.item_act_banner.setImageBitmap(cachedBitmap_act);
                		}
                		
                		holder.item_act_banner.setVisibility(View.VISIBLE);
                	
                	holder.item_act_banner.getLayoutParams().width = hei.getDisplayWidth();
                	holder.item_act_banner.getLayoutParams().height = hei.getDisplayHeight();
                	
                	
                	holder.item_content.setText(hei.getTitle());
				}
				break;
				case ItemType.ITEM_TYPE_TITLE:
				{
					
					final SectionItem si = (SectionItem)it;
					 
					holder = new ViewHolder();     
					
					convertView = mInflater.inflate(R.layout.ddm_list_item_section, null); 
					// setOnClickListener makes a view clickable even with a null listener, so the
					// header consumes its own taps and the ListView's item click does not fire.
					// setOnLongClickListener likewise turns long-clickable on, and the line after
					// it turns that back off, so the order of these calls matters.
					convertView.setOnClickListener(null);
					convertView.setOnLongClickListener(null);
					convertView.setLongClickable(false);
					
					
					holder.item_section = (TextView)convertView.findViewById(R.id.item_section);
                	convertView.setTag(holder);
                	holder.item_section.setText(si.getTitle());
				}
				break;
				case ItemType.ITEM_TYPE_ENTRY:
				{
					EntryItem ei = (EntryItem)it;
					 
					holder = new ViewHolder();     
					
					convertView = mInflater.inflate(R.layout.ddm_simple_list_item, null); 
                	holder.item_content = (TextView)convertView.findViewById(R.id.item_text);
                	holder.item_icon = (ImageView)convertView.findViewById(R.id.item_icon);
                	
            
                	holder.item_wait = (ProgressBar)convertView.findViewById(R.id.item_wait);
                	
                	convertView.setTag(holder);
                	
                	holder.item_icon.setTag(ei.getLocalImgPath());
                	
                	// An icon is loaded only when the document image differs from AppSetting.NONE,
                	// and getDocImg must not return null here. Without an image, the text's
                	// padding is set to zero.
                	if(!ei.getDocImg().equals(AppSetting.NONE))
                	{
                		Bitmap cachedBitmap = asyncImageFileLoader.loadBitmap(ei.getLocalImgPath(), 202,150, new AsyncImageFileLoader.ImageCallback() {
                			  // Set the loaded image only if its view is still in the list
                			  @Override
                			  public void imageCallback(Bitmap imageBitmap, String imageFile) {
    							if (imageBitmap != null) {
    								ImageView imageViewByTag = (ImageView) mListView.findViewWithTag(imageFile);
    								if (imageViewByTag != null) {
    									imageViewByTag.setImageBitmap(imageBitmap);
    								}
    							}
                			  }});
                		if (cachedBitmap != null) {
                			holder.item_icon.setImageBitmap(cachedBitmap);
                		}
                	}else
                	{
                		holder.item_content.setPadding(0, 0, 0 , 0);  
                	}
                        
                	holder.item_content.setText(ei.getTitle());
                	// Read entries turn gray. Because every row is freshly inflated, unread
                	// entries keep the layout's own text color.
                	if(ei.isReaded())
                	{
                		holder.item_content.setTextColor(Color.GRAY);
                	}
					
				
					// The icon is shown and the progress bar hidden whether or not a bitmap has
					// arrived yet.
					holder.item_icon.setVisibility(View.VISIBLE);
					holder.item_wait.setVisibility(View.INVISIBLE);
					
					holder.item_content.setSelected(true);

				}
				break;
			}


		}
		
		return convertView;
	}
	
	/**
	 * Copies each entry of a typed-array resource into a String array of the same length. recycle
	 * releases the TypedArray, so it has to come after the last getString call.
	 */
	private String[] getArrayItems(int arrayId) 
	{
        Resources res = ctx.getResources();
        TypedArray typedArray = res.obtainTypedArray(arrayId);
        
        String[] items = new String[typedArray.length()];
        
        for(int i = 0; i < typedArray.length(); i++)
        {
	        items[i] = typedArray.getString(i);
        }
        typedArray.recycle();
        
        return items;

	}
	
	/**
	 * Each layout fills only its own fields. Ads use the banner, activities use the activity
	 * banner and content, titles use the section field, and entries use the icon, wait and content
	 * fields.
	 */
	public final class ViewHolder 
	{
        public ImageView item_icon;
        
        public ImageView item_act_banner;
        
        public ImageView item_banner;
        public ProgressBar item_wait;
        public TextView item_content;
        public TextView item_section;
	}
	
}
