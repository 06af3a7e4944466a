// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.List;

public class PlayerPartyStore {
    private final Pokemon[] slots = new Pokemon[6];

    public boolean add(Pokemon added) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = added;
                return true;
            }
        }
        return false;
    }

    /** One entry per slot, null for an empty one. */
    public List<Pokemon> toGappyList() {
        return Arrays.asList(slots.clone());
    }
}
