package com.evtanix.usstock.entity;

/**
 * @Description: 可拖动List，它的Data需要实现这个接口
 */
public interface DraggableData {
}
