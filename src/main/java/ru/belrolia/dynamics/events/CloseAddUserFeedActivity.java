package ru.belrolia.dynamics.events;

/**
 * Событие: закрыть Активность для добавления подписок пользователя
 */
public class CloseAddUserFeedActivity extends BaseEvent {
}
