package com.alrenix.leshifu.model;

/**
 * Element of ProductTypeDto: the same product category as ProductTypeEntity.
 */
public class ProductType extends ProductTypeEntity {
}
