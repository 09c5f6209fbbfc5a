package gui.events;

/**
 * Passed when a user purchases from the store.
 */
public class PremiumPurchasedEvent { }
