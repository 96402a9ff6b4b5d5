/*
 * Holds one advertisement's id, title, image and link in static fields shared across the process.
 * Each setter overwrites its value, and each getter returns the latest one, starting from 0 or an
 * empty string.
 */
package tw.org.valsaro.config;

public class CurrentAD {
	private static int current_ad = 0;
	private static String ad_title = "";
	private static String ad_img = "";
	private static String ad_link = "";
	
	public static void setCurrentAD(int cid)
	{
		current_ad = cid;
	}
	
	public static int getCurrentAD()
	{
		return current_ad;
	}
	
	public static void setTitle(String title)
	{
		ad_title = title;
	}
	public static String getTitle()
	{
		return ad_title;
	}
	
	public static void setImg(String img)
	{
		ad_img = img;
	}
	
	public static String getImg()
	{
		return ad_img;
	}
	
	public static void setLink(String link)
	{
		ad_link = link;
	}
	
	public static String getLink()
	{
		return ad_link;
	}
			
}
