// Stand-in for Cobblemon's Pokemon, used as a party member only.
package com.cobblemon.mod.common.pokemon;

public class Pokemon {
}
