/*
 * Implements the URL repository by forwarding each call, with its arguments unchanged, to the
 * injected UrlMapper and returning the mapper's result. The mapper decides query behavior, paging
 * and what happens on no match.
 */
package co.galrovex.api.su.repository.ibatis;

import co.galrovex.api.su.domain.Url;
import co.galrovex.api.su.repository.UrlRepository;
import co.galrovex.api.su.repository.ibatis.mapper.UrlMapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Repository;

@Repository
public class UrlRepositoryImpl implements UrlRepository {
  /**
   * Sole collaborator, assigned only by the constructor and never reassigned afterwards.
   */
  private UrlMapper urlMapper;

  /**
   * Spring supplies the mapper through this constructor when it builds the repository bean.
   */
  @Autowired
  public UrlRepositoryImpl(UrlMapper urlMapper) {
    this.urlMapper = urlMapper;
  }

  public Url findByCode(String code) {
    return urlMapper.findByCode(code);
  }

  public Url findByHashAndUserId(String hash, Long userId) {
    return urlMapper.findByHashAndUserId(hash, userId);
  }

  public Long countAllByIdIsNotNull() {
    return urlMapper.countAllByIdIsNotNull();
  }

  public Long countByUserId(Long userId) {
    return urlMapper.countByUserId(userId);
  }

  /**
   * The Pageable goes straight to the mapper, which turns it into the offset and limit of the
   * query.
   */
  public List<Url> findByUserId(Long userId, Pageable pageable) {
    return urlMapper.findByUserId(userId, pageable);
  }

  public Long countByUserIdAndTitle(Long userId, String title) {
    return urlMapper.countByUserIdAndTitle(userId, title);
  }

  /**
   * Pairs with countByUserIdAndTitle, which gives the total that one page of these results belongs
   * to.
   */
  public List<Url> findByUserIdAndTitle(Long userId, String title, Pageable pageable) {
    return urlMapper.findByUserIdAndTitle(userId, title, pageable);
  }

  @Override
  public Url findById(Long id) {
    // findById, insert, update and delete are not declared in UrlMapper, so they come from
    // CoreMapper.
    return urlMapper.findById(id);
  }

  @Override
  public void insert(Url url) {
    urlMapper.insert(url);
  }

  @Override
  public void update(Url url) {
    urlMapper.update(url);
  }

  public void delete(Long id) {
    urlMapper.delete(id);
  }
}
