package me.evtatia.app.event;

/**
 * 开始上课或停止上课时在总线上发出
 */
public class UpdateClassEvent {
}
