package app.state;

/**
 * Posted once downloaded stock names are saved; lists subscribe to it to show the new names.
 */
public class StockNameUpdatedEvent {
}
