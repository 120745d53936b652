/*
 * Declares the MyBatis statements that look up, count and page Url rows by code, hash, user and
 * title.
 */
package co.galrovex.api.su.repository.ibatis.mapper;

import co.galrovex.api.su.domain.Url;
import co.galrovex.api.core.mapper.CoreMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.data.domain.Pageable;

/**
 * Only the Url-specific queries are declared here. The basic operations come from
 * CoreMapper<Url>.
 */
@Mapper
public interface UrlMapper extends CoreMapper<Url> {
  Url findByCode(@Param("code") String code);

  Url findByHashAndUserId(@Param("hash") String hash, @Param("userId") Long userId);

  Long countAllByIdIsNotNull();

  Long countByUserId(@Param("userId") Long userId);

  /**
   * The whole Pageable goes in as "pageable", so any limit or offset has to be read from it inside
   * the statement.
   */
  List<Url> findByUserId(@Param("userId") Long userId, @Param("pageable") Pageable pageable);

  Long countByUserIdAndTitle(@Param("userId") Long userId, @Param("title") String title);

  List<Url> findByUserIdAndTitle(@Param("userId") Long userId, @Param("title") String title,
                                 @Param("pageable") Pageable pageable);
}
