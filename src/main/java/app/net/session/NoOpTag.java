package app.net.session;

/**
 * Empty placeholder class.
 */
public class NoOpTag {

}
