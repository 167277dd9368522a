package ru.belrolia.dynamics.events;

/**
 * Событие, возникающее при нажатии на кнопку "Завершить Редактирование" в Edit Mode
 */
public class ShowNextPopUpEvent extends BaseEvent{
}
