package ru.belrolia.dynamics.events;

/**
 * Событие: закрыть боковое меню
 */
public class CloseDrawer extends BaseEvent {
}
