package ru.belrolia.dynamics.events;

/**
 * Событие: убрать кружочек уведомления о новых пуш на элементах бокового меню
 */
public class DrawerMenuRemoveBubble extends BaseEvent {

}
