package app.fenladex;

/**
 * A {@link ResponseData} holder which has no data content.
 * 
 */
public final class EmptyFenlaDex extends ResponseData {

}
