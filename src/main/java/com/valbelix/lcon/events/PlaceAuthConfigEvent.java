/*
 * Carries one PlaceAuthConfig fixed at construction and exposes it through the getter Lombok adds.
 * The constructor does no null check.
 */
package com.valbelix.lcon.events;

import com.valbelix.datamodellib.model.place.PlaceAuthConfig;

import lombok.Getter;

public class PlaceAuthConfigEvent {

    @Getter
    private final PlaceAuthConfig placeAuthConfig;


    public PlaceAuthConfigEvent(PlaceAuthConfig placeAuthConfig) {
        this.placeAuthConfig = placeAuthConfig;
    }

}
