package ru.belrolia.dynamics.events;

/**
 * Событие, которое возникает при изменении текстового поля в авторизации терминальных подписок
 */
public class ChangedAuthTerminalEditText extends BaseEvent {
}
