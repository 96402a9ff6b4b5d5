package tw.org.valsaro.image;

/**
 * SimpleListAdapter declares a field of this type and never uses it; images come through
 * AsyncImageFileLoader.
 */
public class GetWebImg {

}
