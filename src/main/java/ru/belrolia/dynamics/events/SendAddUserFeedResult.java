package ru.belrolia.dynamics.events;

/**
 * The outcome of creating a user feed on the server; also posted with state 1 after a local
 * change to the user's feed list.
 */
public class SendAddUserFeedResult extends StateEvent {
}
