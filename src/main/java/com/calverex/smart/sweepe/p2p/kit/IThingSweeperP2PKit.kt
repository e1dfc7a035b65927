/*
 * Declares an interface with no members, so it requires nothing of implementers.
 */
package com.calverex.smart.sweepe.p2p.kit

interface IThingSweeperP2PKit
