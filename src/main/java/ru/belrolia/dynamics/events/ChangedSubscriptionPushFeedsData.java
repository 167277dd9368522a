package ru.belrolia.dynamics.events;

/**
 * The outcome of changing a feed's push subscription on the server.
 */
public class ChangedSubscriptionPushFeedsData extends StateEvent {
}
