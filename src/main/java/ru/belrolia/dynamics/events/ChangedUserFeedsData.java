package ru.belrolia.dynamics.events;

/**
 * The outcome of deleting a user feed on the server.
 */
public class ChangedUserFeedsData extends StateEvent {
}
