// Stand-in for Cobblemon's PlayerPartyStore: the Pokémon in a player's party.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class PlayerPartyStore {
    private final List<Pokemon> pokemon = new ArrayList<>();

    public boolean add(Pokemon added) {
        return pokemon.add(added);
    }

    public List<Pokemon> toGappyList() {
        return new ArrayList<>(pokemon);
    }
}
