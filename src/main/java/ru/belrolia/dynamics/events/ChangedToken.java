package ru.belrolia.dynamics.events;

/**
 * The outcome of a terminal login (or logout).
 */
public class ChangedToken extends StateEvent {
}
