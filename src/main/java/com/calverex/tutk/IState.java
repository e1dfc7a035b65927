package com.calverex.tutk;

/**
 * The state holder a TUTK camera ({@link MyCamera#iState}) may be given; nothing in this program
 * reads one yet.
 */
public interface IState {
}
