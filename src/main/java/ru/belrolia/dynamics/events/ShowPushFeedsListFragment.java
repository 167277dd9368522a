package ru.belrolia.dynamics.events;

/**
 * Событие: показать попап со списком лент для подписки на пуш
 */
public class ShowPushFeedsListFragment extends BaseEvent {
}
